/*
 * Holds a mutable static MQTT host string, which stays null until assigned.
 */
package com.eltetor.story.base.push.mqtt;

public class Constants {

  public static String MQTT_HOST;
}
