/*
 * Checks the launcher in two ways. It parses arguments in-process, and it runs the launcher's main
 * class in a child JVM inside a temporary folder. A child run is judged by its exit code and its
 * combined output. The last test runs the launcher twice on the same variation file to check that
 * values already in the file win on the second run.
 */
package com.torrazo.megawizard2.jwizman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torrazo.megawizard2.cmdline.JRCmdLineProcessor;
import com.torrazo.megawizard2.cmdline.JRIMWCmdLineProcessor;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JRMWLauncherTest
{
   @Rule
   public TemporaryFolder m_folder = new TemporaryFolder();

   /**
    * Runs the launcher in the temporary folder and returns its exit code and output.
    */
   private String launch(String... args) throws Exception
   {
      // The child reuses this JVM's java binary and classpath, and it gets the modules folder as
      // an absolute path because its working directory changes. Its preferences user root points
      // into the temporary folder.
      List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-Dmegawizard.modules=" + new File("modules").getAbsolutePath(),
            "-Djava.util.prefs.userRoot=" + m_folder.getRoot(), JRMWLauncher.class.getName()));
      command.addAll(Arrays.asList(args));
      // With the working directory set to the temporary folder, a relative name such as counter1.v
      // resolves there; stderr is merged into the captured output.
      Process process = new ProcessBuilder(command).directory(m_folder.getRoot()).redirectErrorStream(true).start();
      // Output is read to end of stream before waitFor, which yields strings such as "1: ..."
      // holding the exit code and the text.
      String output = new String(process.getInputStream().readAllBytes());
      return process.waitFor() + ": " + output;
   }

   @Test
   public void parsesFlagsValuesAndUnprocessedArgs()
   {
      JRIMWCmdLineProcessor processor = (JRIMWCmdLineProcessor)JRCmdLineProcessor.create(JRIMWCmdLineProcessor.class);
      // Trace: -silent and -nosynthwrapper set flags, -module takes its value, -family=X=Y keeps
      // X=Y, and a.v, -other and b.v stay unprocessed in order; without -new it is not a new
      // variation.
      processor.processCmdLineArguments(new String[] {"-silent", "-module=lpm_counter", "a.v", "-nosynthwrapper", "-other", "-family=X=Y", "b.v"});
      assertTrue(processor.isInSilentMode() && processor.isSynthWrapperGenDisabled());
      assertFalse(processor.isNewVariation());
      assertEquals("lpm_counter", processor.getModuleInterfaceClassName());
      assertEquals("X=Y", processor.getCommandLineDeviceFamily());
      assertNull(processor.getOpenProjectPath());
      assertEquals(Arrays.asList("a.v", "-other", "b.v"), processor.getUnprocessedArgs());
      // An interface that create does not handle gives null.
      assertNull(JRCmdLineProcessor.create(Runnable.class));
   }

   @Test
   public void fatalErrorsExitWithOne() throws Exception
   {
      // (?s) lets .* cross lines, and \s* allows the trailing newline.
      assertTrue(launch("-module=lpm_counter").matches("(?s)1: .*Variation file pathname is empty or invalid\\s*"));
      assertTrue(launch("-module=nosuch", "x.v").matches("(?s)1: .*Creation of an IElementClass instance failed\\s*"));
   }

   @Test
   public void silentRunWritesNewVariationAndKeepsItsValuesNextTime() throws Exception
   {
      File variationFile = new File(m_folder.getRoot(), "counter1.v");
      // The upper-case module name is accepted, and exit code 0 means success.
      assertTrue(launch("-module=LPM_COUNTER", "-silent", "-new", "-family=Family B", "counter1.v").startsWith("0: "));
      String text = new String(Files.readAllBytes(variationFile.toPath()));
      assertTrue(text.contains("family=\"Family B\"") && text.contains("module counter1;"));
      // No values are given, so 8, "UP" and 0 are the defaults the generated instance must carry.
      assertTrue(text.contains("lpm_counter #(.LPM_WIDTH(8), .LPM_DIRECTION(\"UP\"), .LPM_MODULUS(0)) counter1_inst ();"));

      // The stored width is edited in the file directly, as if set by an earlier session.
      Files.write(variationFile.toPath(), text.replace("value=\"8\"", "value=\"12\"").getBytes());
      // The rerun without -new passes Family C, yet the file's Family B and width 12 must survive.
      assertTrue(launch("-module=lpm_counter", "-silent", "-family=Family C", "counter1.v").startsWith("0: "));
      text = new String(Files.readAllBytes(variationFile.toPath()));
      assertTrue(text.contains("family=\"Family B\"") && text.contains(".LPM_WIDTH(12)"));
   }
}
