/*
 * Shows the debug lines, those logged before it opened and those logged after.
 */
package com.torrazo.megawizard2.jrutilities;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JRDebugWindow
extends JFrame
{
   public JRDebugWindow(boolean isVisible)
   {
      super("MegaWizard Debug");
      JTextArea textArea = new JTextArea(JRDebugLogger.getDocument(), null, 20, 80);
      textArea.setEditable(false);
      add(new JScrollPane(textArea));
      pack();
      setVisible(isVisible);
   }
}
