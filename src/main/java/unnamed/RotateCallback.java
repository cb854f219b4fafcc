package unnamed;

/**
 * Told each time a RotateView turns to its next colour.
 */
public interface RotateCallback {
  void onColorChanged(int colorIndex);
}
