/*
 * The wizard window of a module: one page with the module and variation names, the device family
 * and a field per parameter. Finish writes the variation file, Cancel leaves it as it is.
 */
package com.torrazo.megawizard2.jrwizard;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.entityinterfaces.moduleext.megawizard.EMegaWizardState;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizardEventHandler;
import com.torrazo.megawizard2.MWGUIBaseClass;
import com.torrazo.megawizard2.mwmodule.JRModule;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class JRMegaWizardGUI
extends MWGUIBaseClass
implements IMegaWizard
{
   private final JRModule m_module;
   private final JComboBox<String> m_familyComboBox = new JComboBox<String>();
   private final Map<String, JTextField> m_parameterFields = new LinkedHashMap<String, JTextField>();
   private EToolContext m_toolContext;

   public JRMegaWizardGUI(JRModule module)
   {
      m_module = module;
   }

   public void setToolContext(EToolContext toolContext)
   {
      m_toolContext = toolContext;
   }

   /**
    * Builds the page from the module's current data.
    */
   @Override
   public JComponent getMegaWizardRoot(IMessageLogger messageLogger, IMegaWizardEventHandler eventHandler)
   {
      super.getMegaWizardRoot(messageLogger, eventHandler);
      setLayout(new GridLayout(0, 2, 8, 8));
      setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
      add(new JLabel("Module: " + m_module.getModuleName()));
      add(new JLabel("Variation: " + m_module.getVariationName()));

      if (m_module.hasAutoDeviceCombo())
      {
         m_familyComboBox.addItem("AUTO");
      }
      for (String family : m_module.getFamilies())
      {
         m_familyComboBox.addItem(family);
      }
      // No family, or one that is not in the list, leaves the first one selected.
      if (m_module.getCurDevicefamily() != null)
      {
         m_familyComboBox.setSelectedItem(m_module.getCurDevicefamily());
      }
      add(new JLabel("Device family"));
      add(m_familyComboBox);

      for (Map.Entry<String, String> parameter : m_module.getParameters().entrySet())
      {
         JTextField field = new JTextField(parameter.getValue(), 12);
         m_parameterFields.put(parameter.getKey(), field);
         add(new JLabel(parameter.getKey()));
         add(field);
      }

      JButton cancelButton = new JButton("Cancel");
      cancelButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            sendEvent(EMegaWizardState.Canceled);
         }
      });
      JButton finishButton = new JButton("Finish");
      finishButton.addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(ActionEvent e)
         {
            finishWizard();
         }
      });
      add(cancelButton);
      add(finishButton);
      return this;
   }

   /**
    * Takes the family and field values into the module and writes the variation file; sends
    * Finished, or Terminated with a message when the file cannot be written.
    */
   public void finishWizard()
   {
      m_module.setCurDevicefamily((String)m_familyComboBox.getSelectedItem());
      for (Map.Entry<String, JTextField> field : m_parameterFields.entrySet())
      {
         m_module.getParameters().put(field.getKey(), field.getValue().getText().trim());
      }

      EMegaWizardState state = EMegaWizardState.Finished;
      try
      {
         m_module.writeVariationFile();
      }
      catch (Exception e)
      {
         sendMessage("Variation file not written: " + e);
         state = EMegaWizardState.Terminated;
      }
      sendEvent(state);
   }
}
