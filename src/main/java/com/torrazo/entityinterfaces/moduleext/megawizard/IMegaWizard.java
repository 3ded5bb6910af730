/*
 * The wizard window of a module.
 */
package com.torrazo.entityinterfaces.moduleext.megawizard;

import com.torrazo.entityinterfaces.message.IMessageLogger;

import javax.swing.JComponent;

public interface IMegaWizard
{
   enum EToolContext
   {
      STANDALONE
   }

   void setToolContext(EToolContext toolContext);

   /**
    * Returns the wizard's root component, which sends its messages to the logger and its end
    * state to the event handler.
    */
   JComponent getMegaWizardRoot(IMessageLogger messageLogger, IMegaWizardEventHandler eventHandler);
}
