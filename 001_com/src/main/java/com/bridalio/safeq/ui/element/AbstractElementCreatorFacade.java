/*
 * Gives subclasses two static accessors, one for the screen style provider and one for the element
 * dimension provider, both fetched from their factories on each call, so every creator method can
 * size and style what it builds.
 */
package com.bridalio.safeq.ui.element;

import com.bridalio.safeq.ui.dimension.ElementDimensionProviderFactory;
import com.bridalio.safeq.ui.dimension.providers.ElementDimensionProvider;
import com.bridalio.safeq.ui.style.ScreenStyleProviderFactory;
import com.bridalio.safeq.ui.style.providers.ScreenStyleProvider;

public abstract class AbstractElementCreatorFacade {

    public static ScreenStyleProvider getElementStyleProvider() {
        return ScreenStyleProviderFactory.getStyleProvider();
    }

    public static ElementDimensionProvider getDimensionProvider() {
        return ElementDimensionProviderFactory.getElementDimensionProvider();
    }

}
