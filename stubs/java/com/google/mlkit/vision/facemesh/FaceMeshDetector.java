// Stand-in for com.google.mlkit:face-mesh-detection (FaceMeshDetector): reports a face for each face
// the face detection stand-in finds, with the same box.
package com.google.mlkit.vision.facemesh;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.ArrayList;
import java.util.List;

public class FaceMeshDetector {

    FaceMeshDetector() {
    }

    public Task<List<FaceMesh>> process(InputImage image) {
        return FaceDetection.getClient(new FaceDetectorOptions.Builder().build()).process(image)
                .continueWith(task -> {
                    List<FaceMesh> meshes = new ArrayList<>();
                    for (Face face : task.getResult()) {
                        meshes.add(new FaceMesh(face.getBoundingBox()));
                    }
                    return meshes;
                });
    }

    public void close() {
        // The stand-in holds no native resources.
    }
}
