package com.teldatro.boot.core.entity.group;

/**
 * Stand-in for the in-house teldatro-boot library, which no registry serves: the validation groups.
 */
public interface BaseGroup {

    interface Insert {
    }

    interface Update {
    }

    interface Delete {
    }

    interface Select {
    }

    interface Page {
    }

    interface SaveOrUpdate {
    }
}
