/*
 * A kind of module: makes its instances and hands out its extensions.
 */
package com.torrazo.entityinterfaces;

import com.torrazo.librarianinterfaces.ICatalogCard;

public interface IElementClass
extends ICatalogCard
{
   Object newInstance();

   boolean hasExtension(Class<?> extensionType);

   Object getExtension(Class<?> extensionType);
}
