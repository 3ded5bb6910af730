/*
 * Builds the element class of a module from its module-info file.
 */
package com.torrazo.megawizard2.mwmodule;

import com.torrazo.entityinterfaces.message.IMessageLogger;
import com.torrazo.librarianinterfaces.ICatalogCard;
import com.torrazo.megawizard2.jrutilities.JRDebugLogger;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class JRProxyModuleFactory
{
   /**
    * Returns a one-card collection holding the file's element class; the card is null when the
    * file is missing or is not a module-info file.
    */
   public Collection<ICatalogCard> analyseFile(File moduleInfoFile, IMessageLogger messageLogger)
   {
      ICatalogCard elementClass = null;
      try
      {
         Element moduleElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(moduleInfoFile).getDocumentElement();
         if (moduleElement.getTagName().equals("module"))
         {
            elementClass = new JRModuleElementClass(moduleElement);
         }
      }
      catch (Exception e)
      {
         JRDebugLogger.log("Module-info file " + moduleInfoFile + " not read: " + e.getMessage());
      }
      return Collections.singletonList(elementClass);
   }
}
