/*
 * Parcelable creator that rebuilds a PageJumper from a parcel, reading fields in a fixed order:
 * page id count and ids, the clear-top flag, the extras bundle, then flags.
 */
package com.garravik.core.app;

import android.os.Parcel;
import android.os.Parcelable;

class PageJumperCreator
    implements Parcelable.Creator
{

    PageJumperCreator()
    {
    }

    public PageJumper readFromParcel(Parcel parcel)
    {
        PageJumper pagejumper = new PageJumper();
        int i = parcel.readInt();
        // A count of zero or less leaves pageIds unset. Otherwise the array is sized first,
        // because readIntArray reads its own length prefix and requires it to match.
        if(i > 0)
        {
            pagejumper.pageIds = new int[i];
            parcel.readIntArray(pagejumper.pageIds);
        }
        boolean flag;
        // Only the value 1 gives true; for example, 0 and 2 both set clearTop to false.
        if(parcel.readInt() == 1)
            flag = true;
        else
            flag = false;
        pagejumper.clearTop = flag;
        pagejumper.extras = parcel.readBundle();
        pagejumper.flags = parcel.readInt();
        return pagejumper;
    }

    public PageJumper[] newPageJumperArray(int i)
    {
        return new PageJumper[i];
    }

    /**
     * The untyped Creator methods delegate to the typed ones.
     */
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public Object[] newArray(int i)
    {
        return newPageJumperArray(i);
    }
}
