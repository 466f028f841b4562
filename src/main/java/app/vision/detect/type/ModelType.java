/*
 * Five model kinds; ordinal() follows declaration order, FACE_DETECTION first.
 */
package app.vision.detect.type;

/**
 * Model types.
 */
public enum ModelType {
  FACE_DETECTION,
  SMART_REPLY,
  TRANSLATE,
  ENTITY_EXTRACTION,
  TOXICITY_DETECTION;
}
