/*
 * Event with no data; VoteActivity logs the exit and finishes.
 */
package com.welvelix.photoeditor.more.vote.event;

public final class VoteCancelDialogExitEvent {
}
