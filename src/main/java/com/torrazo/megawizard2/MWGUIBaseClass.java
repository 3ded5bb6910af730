/*
 * The base of the wizard's window classes: keeps the message logger and event handler that the
 * wizard root is given, and sends them messages and the wizard's end state.
 */
package com.torrazo.megawizard2;

import com.torrazo.entityinterfaces.message.IMessage;
import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.megawizard.EMegaWizardState;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizardEvent;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizardEventHandler;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class MWGUIBaseClass
extends JPanel
{
   private IMessageLogger m_messageLogger;
   private IMegaWizardEventHandler m_eventHandler;

   public JComponent getMegaWizardRoot(IMessageLogger messageLogger, IMegaWizardEventHandler eventHandler)
   {
      m_messageLogger = messageLogger;
      m_eventHandler = eventHandler;
      return this;
   }

   protected void sendMessage(final String text)
   {
      m_messageLogger.receiveMessage(new IMessage()
      {
         @Override
         public String getText()
         {
            return text;
         }
      });
   }

   protected void sendEvent(final EMegaWizardState state)
   {
      m_eventHandler.processEvent(new IMegaWizardEvent()
      {
         @Override
         public EMegaWizardState getState()
         {
            return state;
         }
      });
   }
}
