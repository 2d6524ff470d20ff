/*
 * Marker for the entities the DAOs map; each must also be Parcelable.
 */
package com.garravik.core.db.dao;

import android.os.Parcelable;

public interface OrmObject extends Parcelable{

}
