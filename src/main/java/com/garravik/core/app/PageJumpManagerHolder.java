/*
 * Holds the single shared PageJumpManager, created when this class is first initialized.
 */
package com.garravik.core.app;

class PageJumpManagerHolder
{

    PageJumpManagerHolder()
    {
    }

    static PageJumpManager instance = new PageJumpManager();

}
