/*
 * Stand-in for the licence server, which cannot be had here: it grants no feature.
 */
package licenseserver;

public class LicenseServer
{
   public static boolean grants(String featureName)
   {
      return false;
   }
}
