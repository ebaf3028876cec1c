package com.dalvevo.ae.pf.floating.bean;

/**
 * An entry of the floating menu; only its type is used so far.
 */
public class FloatItemBean {
}
