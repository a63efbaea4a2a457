/*
 * JSONData response typed to MessageFile entries; it adds no members of its own.
 */
package com.dalvinix.core.model.common;

public class FileList extends JSONData<MessageFile> {

}
