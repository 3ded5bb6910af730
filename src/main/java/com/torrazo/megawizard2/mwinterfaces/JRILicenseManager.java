/*
 * Finds which licensed features of a module may be used.
 */
package com.torrazo.megawizard2.mwinterfaces;

public interface JRILicenseManager
{
   void createLicensedFeatureList();
}
