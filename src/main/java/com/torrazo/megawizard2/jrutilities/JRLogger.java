/*
 * Reports errors that end the program.
 */
package com.torrazo.megawizard2.jrutilities;

public class JRLogger
{
   /**
    * Prints the message to standard error and exits with code 1.
    */
   public static void logFatalErrorAndExit(String message)
   {
      System.err.println(message);
      System.exit(1);
   }
}
