package com.dalvevo.ae.pf.floating.bean;

/**
 * An entry of the floating menu; the SDK uses only its type.
 */
public class FloatItemBean {
}
