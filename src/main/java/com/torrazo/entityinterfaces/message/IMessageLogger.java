/*
 * Receives the messages of a module.
 */
package com.torrazo.entityinterfaces.message;

public interface IMessageLogger
{
   void receiveMessage(IMessage message);
}
