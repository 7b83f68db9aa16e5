/*
 * Empty package-private class with no state and a no-argument constructor.
 */
package com.velmeto.guitarscales.view;

class EmptyHolder {
    EmptyHolder() {
    }
}
