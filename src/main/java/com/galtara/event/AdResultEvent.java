/*
 * Marker interface that groups ad outcome events under GameEvent and adds no members.
 */
package com.galtara.event;

public interface AdResultEvent extends GameEvent
{

}
