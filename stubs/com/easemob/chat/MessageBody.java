/*
 * Part of the stand-in for the Easemob chat SDK (com.easemob, not served): the content of a message.
 */
package com.easemob.chat;

public abstract class MessageBody {
}
