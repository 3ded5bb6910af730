/*
 * A module instance and its context: the settings it is started with, its device family and
 * parameter values, kept in its variation file, and its wizard window.
 */
package com.torrazo.megawizard2.mwmodule;

import com.torrazo.entityinterfaces.moduleext.megawizard.IMegaWizard;
import com.torrazo.megawizard2.jrextensions.JRCnxXmlExtension;
import com.torrazo.megawizard2.jrutilities.JRDebugLogger;
import com.torrazo.megawizard2.jrwizard.JRMegaWizardGUI;
import com.torrazo.megawizard2.mwinterfaces.JRICnxXmlExtension;
import com.torrazo.megawizard2.mwinterfaces.JRIModule;
import com.torrazo.megawizard2.mwinterfaces.JRIModuleContext;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * One object is both the module instance and its context. Callers set the start-up values through
 * the context setters, and setVariationFilePathName must come before update and
 * retrieveModuleData, since both build a File from that path and a null path throws.
 * retrieveModuleData loads the defaults and any saved settings. The wizard window shares this
 * object's parameter map and current family and calls writeVariationFile on Finish, which writes
 * the settings block and a Verilog wrapper to the file.
 */
public class JRModule
implements JRIModule, JRIModuleContext
{
   private final JRModuleElementClass m_elementClass;
   private final JRCnxXmlExtension m_cnxXmlExtension;
   private JRMegaWizardGUI m_megaWizard;
   private boolean m_isInSilentMode;
   private boolean m_isNewVariation;
   private String m_variationFilePathName;
   private String m_variationName;
   private boolean m_isEnteredFromGED;
   private boolean m_isEnteredFromPinPlanner;
   private String m_openProjectPath;
   private String m_startupDevicefamily;
   private String m_curDevicefamily;
   private boolean m_hasAutoDeviceCombo;
   private Map<String, String> m_parameters;

   JRModule(JRModuleElementClass elementClass)
   {
      m_elementClass = elementClass;
      // The element class hands the same settings object to every instance it makes, so all
      // instances of one module share its flags.
      m_cnxXmlExtension = (JRCnxXmlExtension)elementClass.getExtension(JRICnxXmlExtension.class);
   }

   /**
    * Returns the module itself as its context, or its wizard window, made once.
    */
   public Object getExtension(Class<?> extensionType)
   {
      // This is an identity test, so only a request for exactly IMegaWizard gets the window, which
      // is made on first request and then reused.
      if (extensionType == IMegaWizard.class)
      {
         if (m_megaWizard == null)
         {
            m_megaWizard = new JRMegaWizardGUI(this);
         }
         return m_megaWizard;
      }
      // Any type that this class implements, such as JRIModuleContext, returns the module itself,
      // and other types give null.
      return extensionType.isInstance(this) ? this : null;
   }

   /**
    * Starts from the module-info defaults and, unless the variation is new or its file does not
    * exist yet, reads the device family and parameter values back from the variation file.
    */
   public void retrieveModuleData()
   {
      // The defaults are copied, so edits here leave the map that all instances share unchanged.
      m_parameters = new LinkedHashMap<String, String>(m_elementClass.getParameterDefaults());
      File variationFile = new File(m_variationFilePathName);
      // A new variation ignores an existing file, and Finish overwrites it.
      if (!m_isNewVariation && variationFile.exists())
      {
         try
         {
            // readSettings fills m_parameters in place: saved values override defaults, and saved
            // names that are absent from the defaults are added as well.
            m_curDevicefamily = m_cnxXmlExtension.readSettings(variationFile, m_parameters);
         }
         catch (Exception e)
         {
            // A bad file is only logged, and the module goes on with whatever was merged before
            // the failure.
            JRDebugLogger.log("Variation file " + variationFile + " not read: " + e.getMessage());
         }
      }
   }

   /**
    * Writes the settings block, then a Verilog module named after the variation that instantiates
    * the module with its parameter values.
    */
   public void writeVariationFile() throws Exception
   {
      // With " #(" and ")" around the list and "" when it is empty, {WIDTH=8, MODE=fast} gives "
      // #(.WIDTH(8), .MODE("fast"))", and no parameters give nothing.
      StringJoiner parameterList = new StringJoiner(", ", " #(", ")");
      parameterList.setEmptyValue("");
      for (Map.Entry<String, String> parameter : m_parameters.entrySet())
      {
         String value = parameter.getValue();
         // Only plain decimal integers, with an optional minus, stay bare: "8" and "-3" are
         // unquoted, while "1.5" and "" are quoted.
         parameterList.add("." + parameter.getKey() + "(" + (value.matches("-?\\d+") ? value : "\"" + value + "\"") + ")");
      }
      // For variation "my_ram" of module "ram" this gives "module my_ram;\n   ram #(...)
      // my_ram_inst ();\nendmodule\n" after the settings block.
      String text = m_cnxXmlExtension.writeSettings(getModuleName(), m_curDevicefamily, m_isEnteredFromGED,
            m_isEnteredFromPinPlanner, m_openProjectPath, m_parameters)
            + "module " + m_variationName + ";\n   " + getModuleName() + parameterList + " " + m_variationName + "_inst ();\nendmodule\n";
      // Files.write with no options creates the file or truncates an existing one.
      Files.write(new File(m_variationFilePathName).toPath(), text.getBytes(StandardCharsets.UTF_8));
   }

   public void shutdownModule()
   {
      // After this getParameters returns null until retrieveModuleData runs again.
      m_parameters = null;
   }

   public void setIsInSilentMode(boolean isInSilentMode)
   {
      m_isInSilentMode = isInSilentMode;
   }

   public void setNewVariation(boolean isNewVariation)
   {
      m_isNewVariation = isNewVariation;
   }

   public void setVariationFilePathName(String variationFilePathName)
   {
      m_variationFilePathName = variationFilePathName;
   }

   public void setEnteredFromGED(boolean isEnteredFromGED)
   {
      m_isEnteredFromGED = isEnteredFromGED;
   }

   public void setEnteredFromPinPlanner(boolean isEnteredFromPinPlanner)
   {
      m_isEnteredFromPinPlanner = isEnteredFromPinPlanner;
   }

   public void setOpenProjectPath(String openProjectPath)
   {
      m_openProjectPath = openProjectPath;
   }

   public void setStartupDevicefamily(String startupDevicefamily)
   {
      m_startupDevicefamily = startupDevicefamily;
   }

   public String getCurDevicefamily()
   {
      return m_curDevicefamily;
   }

   public void setCurDevicefamily(String curDevicefamily)
   {
      m_curDevicefamily = curDevicefamily;
   }

   public void setAddAutoDeviceCombo(boolean hasAutoDeviceCombo)
   {
      m_hasAutoDeviceCombo = hasAutoDeviceCombo;
   }

   public boolean hasAutoDeviceCombo()
   {
      return m_hasAutoDeviceCombo;
   }

   /**
    * Derives the variation's name from its file name, without the extension.
    */
   public void update()
   {
      // The last dot and what follows it are removed: "dir/my_ram.v" gives "my_ram", "a.b.v" gives
      // "a.b", a name with no dot stays whole, and ".v" gives "".
      m_variationName = new File(m_variationFilePathName).getName().replaceFirst("\\.[^.]*$", "");
   }

   public String getVariationName()
   {
      return m_variationName;
   }

   public String getModuleName()
   {
      return m_elementClass.getModuleName();
   }

   public List<String> getFamilies()
   {
      return m_elementClass.getFamilies();
   }

   public Map<String, String> getParameters()
   {
      return m_parameters;
   }
}
