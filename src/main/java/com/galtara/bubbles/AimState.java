package com.galtara.bubbles;

/**
 * The three states of the aim guide; each board calls them by its own names.
 */
public final class AimState
{
  /** No guide. */
  public static final int NONE = 0, HIDDEN = NONE, IDLE = NONE;
  /** Full guide: the pointer was held long enough where a shot is allowed. */
  public static final int FULL = 1, LINE = FULL, READY = FULL, LOCKED = FULL, ACTIVE = FULL;
  /** Dimmed guide: held long enough, but where no shot is allowed. */
  public static final int DIMMED = 2, BLOCKED = DIMMED;
}
