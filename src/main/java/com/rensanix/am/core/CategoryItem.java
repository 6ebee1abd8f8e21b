package com.rensanix.am.core;

/**
 * A category entry with a label and an icon.
 */
public class CategoryItem {
  /**
   * The resource string ID of the label.
   */
  public int titleRes;

  /**
   * The resource drawable ID of the icon.
   */
  public int iconRes;

  /**
   * Creates and initializes the category item with the given parameters.
   *
   * @param titleRes The resource string ID of the label.
   * @param iconRes  The resource drawable ID of the icon.
   */
  public CategoryItem(int titleRes, int iconRes) {
    // Both fields are public and mutable; the resource IDs are stored as given, without checks.
    this.titleRes = titleRes;
    this.iconRes = iconRes;
  }
}
