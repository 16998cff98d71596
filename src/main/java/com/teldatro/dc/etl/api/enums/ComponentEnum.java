/*
 * Maps the component kinds to fixed integer ids and looks them up by id.
 */
package com.teldatro.dc.etl.api.enums;

public enum ComponentEnum {

    task(1),

    shell(2),

    seatunnel(3),

    hive(4),

    hive_on_spark(5),

    sum(6),

    max(7),

    other(-1)
    ;

    private int id;

    ComponentEnum(int id) {
        this.id = id;
    }


    /**
     * Scans every constant in order, so an unmatched id such as 9 returns other (-1) instead of
     * throwing.
     */
    public static ComponentEnum valueOf(int id){
        ComponentEnum[] values = ComponentEnum.values();
        for (ComponentEnum item : values) {
            if(item.getId() == id){
                return item;
            }
        }
        return other;
    }

    public int getId() {
        return id;
    }

}
