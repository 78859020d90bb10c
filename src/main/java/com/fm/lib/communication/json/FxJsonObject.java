package com.fm.lib.communication.json;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A JSONObject that can be a field of a Serializable class.
 */
public class FxJsonObject extends JSONObject implements Serializable {
}
