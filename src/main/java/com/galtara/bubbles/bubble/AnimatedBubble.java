/*
 * A bubble view that can also be told to start popping.
 */
package com.galtara.bubbles.bubble;

public interface AnimatedBubble extends BubbleView {
    void pop();
}
