/*
 * The element class of a module, read from its module-info file: its name, device families,
 * licensed features and parameter defaults. It is also the module's licence manager.
 */
package com.torrazo.megawizard2.mwmodule;

import com.torrazo.entityinterfaces.IElementClass;
import com.torrazo.megawizard2.jrextensions.JRCnxXmlExtension;
import com.torrazo.megawizard2.jrutilities.JRDebugLogger;
import com.torrazo.megawizard2.mwinterfaces.JRILicenseManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import licenseserver.LicenseServer;

import org.w3c.dom.Element;

/**
 * Built from a parsed module element, it collects family and feature names and parameter defaults.
 * It then makes JRModule instances and hands out extensions, either itself or the one settings
 * object. createLicensedFeatureList rebuilds the granted features from the declared ones each time
 * it runs.
 */
public class JRModuleElementClass
implements IElementClass, JRILicenseManager
{
   private final String m_moduleName;
   private final List<String> m_families = new ArrayList<String>();
   private final List<String> m_features = new ArrayList<String>();
   private final List<String> m_licensedFeatures = new ArrayList<String>();
   private final Map<String, String> m_parameterDefaults = new LinkedHashMap<String, String>();
   private final JRCnxXmlExtension m_cnxXmlExtension = new JRCnxXmlExtension();

   JRModuleElementClass(Element moduleElement)
   {
      m_moduleName = moduleElement.getAttribute("name");
      // Families are read from all descendants in document order, and a repeated name is kept
      // twice.
      for (Element family : JRCnxXmlExtension.getElements(moduleElement, "family"))
      {
         m_families.add(family.getAttribute("name"));
      }
      for (Element feature : JRCnxXmlExtension.getElements(moduleElement, "feature"))
      {
         m_features.add(feature.getAttribute("name"));
      }
      JRCnxXmlExtension.readParameters(moduleElement, m_parameterDefaults);
   }

   String getModuleName()
   {
      return m_moduleName;
   }

   List<String> getFamilies()
   {
      return m_families;
   }

   Map<String, String> getParameterDefaults()
   {
      return m_parameterDefaults;
   }

   /**
    * Each call makes a new instance, and all of them share this object's defaults map and settings
    * extension.
    */
   public Object newInstance()
   {
      return new JRModule(this);
   }

   public boolean hasExtension(Class<?> extensionType)
   {
      return getExtension(extensionType) != null;
   }

   public Object getExtension(Class<?> extensionType)
   {
      // The checks run in order: a type that this class implements, such as JRILicenseManager or
      // Object, returns this object; failing that, a type of the settings object returns it;
      // anything else gives null.
      return extensionType.isInstance(this) ? this : extensionType.isInstance(m_cnxXmlExtension) ? m_cnxXmlExtension : null;
   }

   /**
    * Keeps the features that the licence server grants.
    */
   public void createLicensedFeatureList()
   {
      // Clearing first keeps repeated calls from adding the same feature twice.
      m_licensedFeatures.clear();
      for (String feature : m_features)
      {
         if (LicenseServer.grants(feature))
         {
            m_licensedFeatures.add(feature);
         }
      }
      JRDebugLogger.log("Licensed features of " + m_moduleName + ": " + m_licensedFeatures + " of " + m_features);
   }
}
