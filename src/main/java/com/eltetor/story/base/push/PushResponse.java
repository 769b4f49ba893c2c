package com.eltetor.story.base.push;

public class PushResponse {
}
