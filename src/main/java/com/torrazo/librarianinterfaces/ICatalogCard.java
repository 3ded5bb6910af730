/*
 * An entry that a file analysis hands back, such as an element class.
 */
package com.torrazo.librarianinterfaces;

public interface ICatalogCard
{
}
