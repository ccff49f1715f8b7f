package module.common.bean;

import java.io.Serializable;

/**
 * Marker for every bean the app passes between screens as an Intent extra.
 */
public interface DataInterface extends Serializable {
}
