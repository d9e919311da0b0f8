// Stand-in for Google Play services' list of loaded Google+ persons.
package com.google.android.gms.plus.model.people;

public interface PersonBuffer {

    int getCount();

    Person get(int index);

    void close();
}
