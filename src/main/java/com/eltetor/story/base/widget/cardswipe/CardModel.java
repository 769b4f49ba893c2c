/*
 * Holds one swipe card's text, its image source, a tutorial flag and two optional callbacks: a
 * like/dislike listener and a click listener. Each constructor fills a different subset of fields,
 * and any field it skips stays at its Java default of null, false or 0. The getters and setters
 * then read or replace those fields without checks.
 */
package com.eltetor.story.base.widget.cardswipe;

import android.graphics.drawable.Drawable;

/**
 * A simple POJO that represents a Card
 */
public class CardModel {
	private String title;
	private String description;
	private String imgUrl;
	/**
	 * These fields are public and no constructor sets them, so they stay null until other code
	 * assigns them directly.
	 */
	public String type;
	public String postId;
	/**
	 * Only the constructor that takes an int index assigns this; every other constructor leaves it
	 * at 0.
	 */
	public int cardIndex;

	/**
	 * Only the first constructor sets a drawable, and it leaves imgUrl null; the others set imgUrl
	 * and leave this null. With no setter for either, a card built here has an image URL or a
	 * drawable, never both.
	 */
	private Drawable imgDrawable;
	private boolean isTutorialCard;
	private OnCardDimissedListener mOnCardDimissedListener = null;
	private OnClickListener mOnClickListener = null;


	/**
	 * Both methods are handed the card itself, so one listener instance can tell cards apart.
	 */
	public interface OnCardDimissedListener {
		void onLike(CardModel data);
		void onDislike(CardModel data);
	}

	public interface OnClickListener {
		void OnClickListener();
	}

	public CardModel(String title, String description, Drawable cardImage, OnClickListener onClickListener, boolean isTutorialCard) {
		this.title = title;
		this.description = description;
		this.isTutorialCard = isTutorialCard;
		this.imgDrawable = cardImage;
		this.mOnClickListener = onClickListener;
	}

	public CardModel(String _title,String _description, String _cardImage, int _cardIndex){
		this.title = _title;
		this.description = _description;
		this.imgUrl = _cardImage;
		this.cardIndex = _cardIndex;
	}

	public CardModel(String title, String description, String cardImage,	OnCardDimissedListener listener) {
		this.title = title;
		this.description = description;
		this.isTutorialCard = false;
		this.imgUrl = cardImage;
		this.mOnCardDimissedListener = listener;
	}

	public CardModel(String title, String description, String cardImage, OnClickListener onClickListener, OnCardDimissedListener listener) {
		this.title = title;
		this.description = description;
		this.isTutorialCard = false;
		this.imgUrl = cardImage;
		this.mOnClickListener = onClickListener;
		this.mOnCardDimissedListener = listener;
	}

	/**
	 * The boolean argument is not stored; the card is marked as non-tutorial and gets only a click
	 * listener.
	 */
	public CardModel(String title, String description, String cardImage,boolean isTodayCard,	OnClickListener onClickListener) {
		this.title = title;
		this.description = description;
		this.isTutorialCard = false;
		this.imgUrl = cardImage;
		this.mOnClickListener = onClickListener;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean isTutorialCard() {
		return isTutorialCard;
	}
	public void setIsTutorialCard(boolean isTutorialCard) {
		this.isTutorialCard = isTutorialCard;
	}

	public String getImgUrl() {
		return this.imgUrl;
	}

	public Drawable getImgDrawable(){
		return this.imgDrawable;
	}

	public void setOnCardDimissedListener( OnCardDimissedListener listener ) {
		this.mOnCardDimissedListener = listener;
	}

	public OnCardDimissedListener getOnCardDimissedListener() {
		return this.mOnCardDimissedListener;
	}

	public void setOnClickListener(OnClickListener listener) {
		this.mOnClickListener = listener;
	}

	public OnClickListener getOnClickListener(){
		return this.mOnClickListener;
	}

	@Override
	public String toString() {
		// Includes only the title, description and tutorial flag; the URL, index and listeners are
		// left out.
		return "CardModel : \n"+"\tTitle : "+title+"\n\tDescription : "+description+"\n\tTutorial card : "+isTutorialCard;
	}

}
