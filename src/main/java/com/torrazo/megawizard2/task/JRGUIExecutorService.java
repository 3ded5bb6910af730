/*
 * Runs tasks in order on the Swing event thread.
 */
package com.torrazo.megawizard2.task;

import java.util.concurrent.Executor;

import javax.swing.SwingUtilities;

public class JRGUIExecutorService
implements Executor
{
   private static final JRGUIExecutorService m_instance = new JRGUIExecutorService();

   public static JRGUIExecutorService getInstance()
   {
      return m_instance;
   }

   @Override
   public void execute(Runnable task)
   {
      // invokeLater queues the task and returns at once; queued tasks run one at a time on the
      // event dispatch thread, in the order they were submitted.
      SwingUtilities.invokeLater(task);
   }
}
