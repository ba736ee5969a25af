/*
 * Runnable that, for users who are not public, sets the owner dialog's localLoad flag when
 * localRefPath is non-empty and names an existing file. It then always passes filePath to
 * initMapLayers. localLoad is only ever set true here, never cleared.
 */
package app.geo;

import app.autopopulate.AppOptions;

import java.io.File;

public class FileCheckRunnable implements Runnable {

        public final MapCalculationDialog owner;
        public final String filePath;
        public FileCheckRunnable(MapCalculationDialog layersDialog, String filePath){
            this.owner = layersDialog;
            this.filePath = filePath;
        }
        @Override
        public void run() {
            if(!AppOptions.getInstance().isPublicUser()) {
                if (!"".equals(owner.localRefPath) && new File(owner.localRefPath).exists()) {
                    owner.localLoad = true;
                }
            }
            MapCalculationDialog.initMapLayers(owner, filePath);

        }
    }
