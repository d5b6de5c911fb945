/*
 * Lets callers push any content into a custom view as varargs.
 */
package com.veldevo.platincoins.views;

interface CustomView {
    void setContent(Object... content);
}
