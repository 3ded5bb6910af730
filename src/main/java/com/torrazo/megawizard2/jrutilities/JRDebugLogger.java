/*
 * Logs debug lines, when debug mode is on, to standard error and to the document that the debug
 * window shows.
 */
package com.torrazo.megawizard2.jrutilities;

import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class JRDebugLogger
{
   private static final Document m_document = new PlainDocument();
   private static boolean m_isDebugModeEnabled = false;

   public static void setDebugModeEnabled(boolean isDebugModeEnabled)
   {
      m_isDebugModeEnabled = isDebugModeEnabled;
   }

   public static Document getDocument()
   {
      return m_document;
   }

   public static void log(String line)
   {
      if (m_isDebugModeEnabled)
      {
         System.err.println(line);
         // The document is changed on the Swing event thread only, where the debug window reads it.
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               try
               {
                  m_document.insertString(m_document.getLength(), line + "\n", null);
               }
               catch (BadLocationException e)
               {
                  throw new IllegalStateException(e);
               }
            }
         });
      }
   }
}
