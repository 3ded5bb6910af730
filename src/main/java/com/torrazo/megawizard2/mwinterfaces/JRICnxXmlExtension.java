/*
 * The element class extension that holds the generation settings of a module and keeps them in
 * the variation file.
 */
package com.torrazo.megawizard2.mwinterfaces;

public interface JRICnxXmlExtension
{
}
