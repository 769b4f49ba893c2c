package com.synerel.sdk.api;

/**
 * Base of every request: ParametersUtils sends the public fields of its subclasses.
 */
public class BaseParam {
}
