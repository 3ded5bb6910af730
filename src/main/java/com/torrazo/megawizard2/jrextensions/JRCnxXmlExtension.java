/*
 * Holds the generation settings of a module and keeps them, with the device family and parameter
 * values, in the settings block at the top of the variation file: one XML element written as
 * "// " comment lines.
 */
package com.torrazo.megawizard2.jrextensions;

import com.torrazo.megawizard2.mwinterfaces.JRICnxXmlExtension;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Turns the module settings and parameter map into one indented settings element and puts "// "
 * before each line, so that the block can head a variation file. readSettings reverses this by
 * gathering the leading "// " lines, stripping the prefix and parsing what remains. The generation
 * flags live in fields set through the setters, while the family, entry points, project path and
 * parameters are passed on each call. The static readParameters and getElements also read
 * module-info elements for the element class.
 */
public class JRCnxXmlExtension
implements JRICnxXmlExtension
{
   /**
    * Writing puts this prefix before every line, and reading stops at the first line without it,
    * so the Verilog text after the block is never parsed.
    */
   private static final String COMMENT_PREFIX = "// ";

   private String m_moduleInterfaceClassName;
   private boolean m_isLAFEnabled;
   private boolean m_isNavEnabled;
   private boolean m_isSymbolEnabled;
   private boolean m_isSimlibGenEnabled;
   /**
    * The wrapper is made unless it is turned off, so this flag starts true while the other flags
    * start false.
    */
   private boolean m_isSynthWrapperGenEnabled = true;

   public void setModuleInterfaceClassName(String moduleInterfaceClassName)
   {
      m_moduleInterfaceClassName = moduleInterfaceClassName;
   }

   public void setLAFEnabled(boolean isLAFEnabled)
   {
      m_isLAFEnabled = isLAFEnabled;
   }

   public void setNavEnabled(boolean isNavEnabled)
   {
      m_isNavEnabled = isNavEnabled;
   }

   public void setSymbolEnabled(boolean isSymbolEnabled)
   {
      m_isSymbolEnabled = isSymbolEnabled;
   }

   public void setSimlibGenEnabled(boolean isSimlibGenEnabled)
   {
      m_isSimlibGenEnabled = isSimlibGenEnabled;
   }

   public void setSynthWrapperGenEnabled(boolean isSynthWrapperGenEnabled)
   {
      m_isSynthWrapperGenEnabled = isSynthWrapperGenEnabled;
   }

   /**
    * Returns the settings block of a variation file.
    */
   public String writeSettings(String moduleName, String family, boolean isEnteredFromGED, boolean isEnteredFromPinPlanner,
         String openProjectPath, Map<String, String> parameters) throws Exception
   {
      Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element settings = document.createElement("settings");
      settings.setAttribute("module", moduleName);
      settings.setAttribute("family", family);
      settings.setAttribute("laf", String.valueOf(m_isLAFEnabled));
      settings.setAttribute("nav", String.valueOf(m_isNavEnabled));
      settings.setAttribute("symbol", String.valueOf(m_isSymbolEnabled));
      settings.setAttribute("simlib", String.valueOf(m_isSimlibGenEnabled));
      settings.setAttribute("synthwrapper", String.valueOf(m_isSynthWrapperGenEnabled));
      settings.setAttribute("ged", String.valueOf(isEnteredFromGED));
      settings.setAttribute("pinplanner", String.valueOf(isEnteredFromPinPlanner));
      // A null project path leaves the attribute out instead of writing an empty one.
      if (openProjectPath != null)
      {
         settings.setAttribute("project", openProjectPath);
      }
      // Parameters are written in the map's iteration order, which is insertion order for a
      // LinkedHashMap.
      for (Map.Entry<String, String> parameter : parameters.entrySet())
      {
         Element element = document.createElement("parameter");
         element.setAttribute("name", parameter.getKey());
         element.setAttribute("value", parameter.getValue());
         settings.appendChild(element);
      }
      document.appendChild(settings);

      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // With no declaration the output starts at "<settings", so the first commented line is
      // already the element.
      transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      StringWriter xml = new StringWriter();
      transformer.transform(new DOMSource(document), new StreamResult(xml));
      // Each line break of the trimmed XML, CRLF or LF, becomes LF plus the prefix, so "<settings
      // ...>" and "</settings>" on two lines become "// <settings ...>\n// </settings>\n". The
      // final newline lets the caller append the Verilog on a fresh line.
      return COMMENT_PREFIX + xml.toString().trim().replaceAll("\r?\n", "\n" + COMMENT_PREFIX) + "\n";
   }

   /**
    * Reads the settings block of a variation file into the parameter values and returns the
    * device family.
    */
   public String readSettings(File variationFile, Map<String, String> parameters) throws Exception
   {
      StringBuilder xml = new StringBuilder();
      for (String line : Files.readAllLines(variationFile.toPath()))
      {
         // Only the leading run of commented lines counts, and later "// " lines in the body are
         // ignored. If the first line lacks the prefix the text stays empty and the parse throws.
         if (!line.startsWith(COMMENT_PREFIX))
         {
            break;
         }
         xml.append(line.substring(COMMENT_PREFIX.length())).append('\n');
      }
      Element settings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
            new InputSource(new StringReader(xml.toString()))).getDocumentElement();
      readParameters(settings, parameters);
      // A missing family attribute gives "", not null.
      return settings.getAttribute("family");
   }

   /**
    * Puts the name and value of each parameter element below the parent into the map.
    */
   public static void readParameters(Element parent, Map<String, String> parameters)
   {
      for (Element parameter : getElements(parent, "parameter"))
      {
         // A repeated name overwrites the earlier entry, so the last one wins, and entries the
         // element does not name keep their values.
         parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
      }
   }

   public static List<Element> getElements(Element parent, String tagName)
   {
      List<Element> elements = new ArrayList<Element>();
      // getElementsByTagName searches all descendants in document order, not only direct children.
      NodeList nodes = parent.getElementsByTagName(tagName);
      for (int i = 0; i < nodes.getLength(); i++)
      {
         // The cast holds because getElementsByTagName returns only element nodes.
         elements.add((Element)nodes.item(i));
      }
      return elements;
   }
}
