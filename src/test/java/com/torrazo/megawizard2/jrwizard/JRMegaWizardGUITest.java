/*
 * Exercises the wizard GUI of an lpm_counter module without the launcher. Each test builds a fresh
 * wizard whose logged message texts and state events all land, in arrival order, in one shared
 * list. The test then drives the wizard by clicking its buttons or by calling finishWizard, and
 * checks the recorded sequence and the variation file in a temporary folder.
 */
package com.torrazo.megawizard2.jrwizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.entityinterfaces.moduleext.megawizard.EMegaWizardState;
import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.torrazo.megawizard2.mwinterfaces.JRIModule;
import com.torrazo.megawizard2.mwinterfaces.JRIModuleContext;
import com.torrazo.megawizard2.mwmodule.JRProxyModuleFactory;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRMegaWizardGUITest
{
   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();
   /**
    * Holds message texts as Strings and states as EMegaWizardState values, so the assertions check
    * both kinds and their order together.
    */
   private final List<Object> m_received = new ArrayList<Object>();

   /**
    * Builds the wizard of a new lpm_counter variation as the launcher does, with this test as its
    * message logger and event handler.
    */
   private JRMegaWizardGUI createWizard(File variationFile)
   {
      // The module XML is resolved against the working directory, and only the first element class
      // that analyseFile returns is used.
      IElementClass elementClass = (IElementClass)new JRProxyModuleFactory().analyseFile(new File("modules/lpm_counter.xml"), null).iterator().next();
      JRIModule module = (JRIModule)elementClass.newInstance();
      JRIModuleContext context = (JRIModuleContext)module.getExtension(JRIModuleContext.class);
      // The context has to be filled in before update() and retrieveModuleData() run, so that the
      // module is set up as a new variation with this target path.
      context.setNewVariation(true);
      context.setVariationFilePathName(variationFile.getPath());
      context.update();
      module.retrieveModuleData();
      JRMegaWizardGUI wizard = (JRMegaWizardGUI)module.getExtension(IMegaWizard.class);
      // Registers the two callbacks that feed m_received; the returned root is not needed here.
      wizard.getMegaWizardRoot(message -> m_received.add(message.getText()), event -> m_received.add(event.getState()));
      return wizard;
   }

   /**
    * Searches only the wizard's direct children and clicks every button whose text matches
    * exactly; a label that matches nothing does nothing.
    */
   private static void click(JRMegaWizardGUI wizard, String text)
   {
      for (Component component : wizard.getComponents())
      {
         if (component instanceof JButton && ((JButton)component).getText().equals(text))
         {
            ((JButton)component).doClick();
         }
      }
   }

   @Test
   public void finishWritesTheVariationFileWithTheFirstFamilyWhenNoneIsSet() throws Exception
   {
      File variationFile = new File(m_folder.getRoot(), "counter1.v");
      JRMegaWizardGUI wizard = createWizard(variationFile);
      ((JTextField)wizard.getComponent(5)).setText("16");
      // Finishing here should write the width of 16 typed into the sixth child component into the
      // generated file.
      click(wizard, "Finish");
      // A clean finish records exactly one Finished state and no messages.
      assertEquals(Arrays.asList(EMegaWizardState.Finished), m_received);
      String text = new String(Files.readAllBytes(variationFile.toPath()));
      assertTrue(text.contains("family=\"Family A\"") && text.contains(".LPM_WIDTH(16)") && text.contains("module counter1;"));
   }

   @Test
   public void cancelWritesNothingAndAnUnwritableFileTerminates()
   {
      File variationFile = new File(m_folder.getRoot(), "counter1.v");
      click(createWizard(variationFile), "Cancel");
      assertEquals(Arrays.asList(EMegaWizardState.Canceled), m_received);
      assertFalse(variationFile.exists());

      m_received.clear();
      // The parent folder does not exist, so writing must fail; finishWizard is called directly
      // rather than through the button.
      createWizard(new File(m_folder.getRoot(), "nofolder/counter1.v")).finishWizard();
      // The failure is expected as one message followed by Terminated, in that order.
      assertEquals(2, m_received.size());
      assertTrue(m_received.get(0).toString().startsWith("Variation file not written"));
      assertEquals(EMegaWizardState.Terminated, m_received.get(1));
   }
}
