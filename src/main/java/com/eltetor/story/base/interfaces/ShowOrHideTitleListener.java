/*
 * Lets a caller ask its listener to hide or show a title.
 */
package com.eltetor.story.base.interfaces;

public interface ShowOrHideTitleListener
{
  public abstract void hideTitle();
  
  public abstract void showTitle();
}
