/*
 * Six boolean flags, one per finishing category, each read and written on its own; the class never
 * derives one flag from another. An instance from the no-argument constructor has every flag
 * false. equals and hashCode cover all six flags, so two instances match exactly when every flag
 * agrees.
 */
package com.bridalio.terminal.finishingoptions;

/**
 * List of parameters enabled depending to current finishing set
 */
public class CompatibleFinishingOptions {

    private boolean isColorCompatible;

    private boolean isSideCompatible;

    private boolean isStaplingCompatible;

    private boolean isPunchingCompatible;

    private boolean isBindingCompatible;

    private boolean isFoldingCompatible;


    public CompatibleFinishingOptions() {

    }

    /**
     * Takes positional booleans in the order color, side, stapling, punching, binding, folding.
     * Swapping two arguments still compiles, so call sites must keep this order.
     */
    public CompatibleFinishingOptions(boolean isColorCompatible, boolean isSideCompatible, boolean isStaplingCompatible, boolean isPunchingCompatible, boolean isBindingCompatible, boolean isFoldingCompatible) {
        this.isColorCompatible = isColorCompatible;
        this.isSideCompatible = isSideCompatible;
        this.isStaplingCompatible = isStaplingCompatible;
        this.isPunchingCompatible = isPunchingCompatible;
        this.isBindingCompatible = isBindingCompatible;
        this.isFoldingCompatible = isFoldingCompatible;
    }

    /**
     * Getters and setters have different name shapes: getIsColorCompatible pairs with
     * setColorCompatible, and the other five flags follow the same pattern. Code that looks up
     * properties by name must use these exact forms.
     */
    public boolean getIsColorCompatible() {
        return isColorCompatible;
    }

    public void setColorCompatible(boolean isColorCompatible) {
        this.isColorCompatible = isColorCompatible;
    }

    public boolean getIsSideCompatible() {
        return isSideCompatible;
    }

    public void setSideCompatible(boolean isSideCompatible) {
        this.isSideCompatible = isSideCompatible;
    }

    public boolean getIsStaplingCompatible() {
        return isStaplingCompatible;
    }

    public void setStaplingCompatible(boolean isStaplingCompatible) {
        this.isStaplingCompatible = isStaplingCompatible;
    }

    public boolean getIsPunchingCompatible() {
        return isPunchingCompatible;
    }

    public void setPunchingCompatible(boolean isPunchingCompatible) {
        this.isPunchingCompatible = isPunchingCompatible;
    }

    public boolean getIsBindingCompatible() {
        return isBindingCompatible;
    }

    public void setBindingCompatible(boolean isBindingCompatible) {
        this.isBindingCompatible = isBindingCompatible;
    }

    public boolean getIsFoldingCompatible() {
        return isFoldingCompatible;
    }

    public void setFoldingCompatible(boolean isFoldingCompatible) {
        this.isFoldingCompatible = isFoldingCompatible;
    }

    /**
     * Compares all six flags, and the order of the checks does not change the result. getClass
     * rules out equality with a subclass instance.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompatibleFinishingOptions that = (CompatibleFinishingOptions) o;

        if (isBindingCompatible != that.isBindingCompatible) return false;
        if (isColorCompatible != that.isColorCompatible) return false;
        if (isFoldingCompatible != that.isFoldingCompatible) return false;
        if (isPunchingCompatible != that.isPunchingCompatible) return false;
        if (isSideCompatible != that.isSideCompatible) return false;
        if (isStaplingCompatible != that.isStaplingCompatible) return false;

        return true;
    }

    /**
     * Folds each flag in as 1 or 0 in declaration order, with multiplier 31. All false gives 0.
     * All true runs 1, 32, 993, 30784, 954305 and ends at 29583456.
     */
    @Override
    public int hashCode() {
        int result = (isColorCompatible ? 1 : 0);
        result = 31 * result + (isSideCompatible ? 1 : 0);
        result = 31 * result + (isStaplingCompatible ? 1 : 0);
        result = 31 * result + (isPunchingCompatible ? 1 : 0);
        result = 31 * result + (isBindingCompatible ? 1 : 0);
        result = 31 * result + (isFoldingCompatible ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CompatibleFinishingOptions{" +
            "isColorCompatible=" + isColorCompatible +
            ", isSideCompatible=" + isSideCompatible +
            ", isStaplingCompatible=" + isStaplingCompatible +
            ", isPunchingCompatible=" + isPunchingCompatible +
            ", isBindingCompatible=" + isBindingCompatible +
            ", isFoldingCompatible=" + isFoldingCompatible +
            '}';
    }
}
