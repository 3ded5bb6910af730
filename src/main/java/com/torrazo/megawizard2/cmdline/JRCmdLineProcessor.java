/*
 * Reads the command line: flags such as -silent, options such as -module=NAME, and the rest.
 */
package com.torrazo.megawizard2.cmdline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sorts each argument into one of three stores in a single pass: a bare word from the flag list is
 * recorded as set, NAME=VALUE with a known NAME stores VALUE under NAME, and anything else is kept
 * in order as unprocessed. The query methods only look these stores up, so they answer false or
 * null, or "" for the module, until processCmdLineArguments runs. A second call adds to the same
 * stores, and a repeated value option keeps its last value.
 */
public class JRCmdLineProcessor
implements JRIMWCmdLineProcessor
{
   /**
    * Flags match only exactly, case and dash included; "-silent=1" holds an '=', so it is not a
    * flag and ends up unprocessed.
    */
   private static final List<String> FLAGS = Arrays.asList("-debug", "-debugwindow", "-silent", "-laf", "-nav",
         "-new", "-ged", "-pinplanner", "-symbol", "-simlib", "-nosynthwrapper", "-autodevice");
   private static final List<String> VALUE_OPTIONS = Arrays.asList("-family", "-module", "-project");

   private final Set<String> m_flags = new HashSet<String>();
   private final Map<String, String> m_values = new HashMap<String, String>();
   private final List<String> m_unprocessedArgs = new ArrayList<String>();

   /**
    * Returns a new processor when it implements the requested type, else null.
    */
   public static Object create(Class<?> processorType)
   {
      // isAssignableFrom is true for this class and each of its supertypes, so asking for
      // JRIMWCmdLineProcessor or Object gives an instance, while an unrelated type gives null.
      return processorType.isAssignableFrom(JRCmdLineProcessor.class) ? new JRCmdLineProcessor() : null;
   }

   public void processCmdLineArguments(String[] args)
   {
      for (String arg : args)
      {
         int equalsIndex = arg.indexOf('=');
         if (equalsIndex < 0 && FLAGS.contains(arg))
         {
            m_flags.add(arg);
         }
         else if (equalsIndex > 0 && VALUE_OPTIONS.contains(arg.substring(0, equalsIndex)))
         {
            // The name is the text before the first '=' and the value everything after it, so
            // "-project=a=b" stores "a=b" and "-module=" stores "". An argument that starts with
            // '=' never counts as an option.
            m_values.put(arg.substring(0, equalsIndex), arg.substring(equalsIndex + 1));
         }
         else
         {
            m_unprocessedArgs.add(arg);
         }
      }
   }

   public boolean isDebugModeEnabled()
   {
      return m_flags.contains("-debug");
   }

   public boolean isDebugWindowEnabled()
   {
      return m_flags.contains("-debugwindow");
   }

   public boolean isInSilentMode()
   {
      return m_flags.contains("-silent");
   }

   public boolean isLAFEnabled()
   {
      return m_flags.contains("-laf");
   }

   public boolean isNAVEnabled()
   {
      return m_flags.contains("-nav");
   }

   public boolean isNewVariation()
   {
      return m_flags.contains("-new");
   }

   public boolean isEnteredFromGED()
   {
      return m_flags.contains("-ged");
   }

   public boolean isEnteredFromPinPlanner()
   {
      return m_flags.contains("-pinplanner");
   }

   public boolean isSymbolEnabled()
   {
      return m_flags.contains("-symbol");
   }

   public boolean isSimlibGenEnabled()
   {
      return m_flags.contains("-simlib");
   }

   public boolean isSynthWrapperGenDisabled()
   {
      return m_flags.contains("-nosynthwrapper");
   }

   public boolean isAutoDeviceComboEnabled()
   {
      return m_flags.contains("-autodevice");
   }

   public String getCommandLineDeviceFamily()
   {
      return m_values.get("-family");
   }

   public String getModuleInterfaceClassName()
   {
      return m_values.getOrDefault("-module", "");
   }

   public String getOpenProjectPath()
   {
      return m_values.get("-project");
   }

   public List<String> getUnprocessedArgs()
   {
      // The live list is returned, so a caller's changes show in later calls.
      return m_unprocessedArgs;
   }
}
