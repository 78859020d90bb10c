/*
 * Wraps a view and a view group as plain Objects in two small immutable holder types.
 */
package com.fm.core;

@SuppressWarnings({"ClassWithoutLogger", "TypeMayBeWeakened"})

public class ViewContainer {

    public static class View {
        public final Object view;

        public View(Object view) {
            this.view = view;
        }
    }

    public static class ViewGroup {
        public final Object viewGroup;

        public ViewGroup(Object viewGroup) {
            this.viewGroup = viewGroup;
        }
    }
}
