/*
 * Keeps GUI state, such as the frame position, from one launch to the next.
 */
package com.torrazo.megawizard2.jrutilities;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class JRGUIStatePrefereneces
{
   private static final JRGUIStatePrefereneces m_instance = new JRGUIStatePrefereneces();
   private final Preferences m_preferences = Preferences.userNodeForPackage(JRGUIStatePrefereneces.class);

   public static JRGUIStatePrefereneces getInstance()
   {
      return m_instance;
   }

   public int retrieveInteger(String key, int defaultValue)
   {
      return m_preferences.getInt(key, defaultValue);
   }

   public void saveInteger(String key, int value)
   {
      m_preferences.putInt(key, value);
      try
      {
         // Written at once, since the caller exits right after.
         m_preferences.flush();
      }
      catch (BackingStoreException e)
      {
         JRDebugLogger.log("GUI preferences not saved: " + e.getMessage());
      }
   }
}
