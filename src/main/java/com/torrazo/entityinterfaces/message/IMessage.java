/*
 * A message that a module sends to its message logger.
 */
package com.torrazo.entityinterfaces.message;

public interface IMessage
{
   String getText();
}
