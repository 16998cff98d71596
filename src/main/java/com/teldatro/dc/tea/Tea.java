/*
 * Static entry point that returns a new client Builder on each call.
 */
package com.teldatro.dc.tea;

import com.teldatro.dc.tea.client.Builder;

public abstract class Tea {


    public static Builder drink(){
        return  new Builder();
    }

}
