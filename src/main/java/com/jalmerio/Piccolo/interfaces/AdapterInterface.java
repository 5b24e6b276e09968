/*
 * Callback contract that passes an item position and a type string to its implementer.
 */
package com.jalmerio.Piccolo.interfaces;

public interface AdapterInterface {

    void sendCallback(int pos, String type);
}
